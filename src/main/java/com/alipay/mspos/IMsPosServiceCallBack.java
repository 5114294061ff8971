/*
 * Caller-side callback that receives the result string of a POS service request.
 */
package com.alipay.mspos;

public interface IMsPosServiceCallBack {
    public void resCallBack(String result);
}
