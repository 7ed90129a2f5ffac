package com.evnorio.onlinefreerecharge.communication;

import com.evnorio.onlinefreerecharge.Model.IModel;

import org.json.JSONException;

public interface IWebService<T extends IModel> extends MutablePriorityElement {

    /**
     * Parse the json response & create Domain Entities that maps to the web service's response data
     *
     * @param response
     * @return Response data holding instance
     */
    IModel onResponseReceived(String response) throws JSONException, Exception;

    /**
     * To handle the errors while connecting to Web service
     *
     * @param httpExceptions
     */
    WebServiceError onErrorReceived(Throwable httpExceptions);

   void onConnected() throws Exception;
}
