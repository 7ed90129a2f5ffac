/*
 * Declares an empty marker type that each model class in this package implements alongside
 * extending IModelBase.
 */
package com.evnorio.onlinefreerecharge.Model;

public interface IModel {
}
