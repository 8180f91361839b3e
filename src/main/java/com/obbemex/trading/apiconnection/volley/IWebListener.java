package com.obbemex.trading.apiconnection.volley;

/**
 * this is the web listener that communict with webserveice call back
 **/
public interface IWebListener {

    /**
     * this function is for success return when web service return Success and
     * @param response
     */
    void success(String response);

    /**
     * this function is for failure return when web service return failure and
     * @param error
     */
    void error(String error);

}
