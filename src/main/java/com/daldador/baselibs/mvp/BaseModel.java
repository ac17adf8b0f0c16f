package com.daldador.baselibs.mvp;

/**
 * Base class of the models; a model only builds the requests, so it holds no state of its own.
 */
public abstract class BaseModel implements IModel {
}
