package com.norvefen.msjz.DataModel;

/**
 * One server answer: code 1 is success, msg the server's message, data the parsed model.
 */
public class DataBase_M {
    public int code;
    public String msg;
    public Object data;
}
