package com.evnorio.onlinefreerecharge.communication;

import com.evnorio.onlinefreerecharge.Model.IModel;

public interface IWebServiceCallback<T extends IModel> {

    /**
     * To provide the parsed server response to the caller. i.e provied setup to present
     * according to the caller's view requirements.
     * @param iModel = Model Object
     * @param operationCode = Returns the Operation Code
     */
    void onSuccess(T  iModel, int operationCode);

    /**
     * To give "error appeared" notification to the caller
     * @param webServiceError = Model Object
     */
    void onError(WebServiceError webServiceError);

    /**
     * To notify the caller for bootstrap the progress display widget
     */
    void onStartLoading();

}
