/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

public class HistoryCourseBean implements Serializable{


}
