package com.daldador.baselibs.app;

/**
 * Base of the app's configuration class (com.daldador.rzf.app.AppConfig), which holds all the
 * values itself as static fields.
 */
public class BaseAppConfig {
}
