package com.daldador.baselibs.net;

/**
 * The envelope of every backend reply, read by Gson from JSON of the form
 * {"code": 200, "msg": "ok", "data": ...}
 * code 200 means success (see isSuccess); any other code is a failure whose text is msg, and data
 * may then be missing. data holds the reply's payload, typed by the caller.
 */
public class BaseHttpResult<T> {

    /** The code that marks a successful reply. */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    @Override
    public String toString() {
        return "BaseHttpResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
