package com.daldador.baselibs.mvp;

/**
 * Marker for the model side of an MVP contract; each contract's Model interface extends it.
 */
public interface IModel {
}
