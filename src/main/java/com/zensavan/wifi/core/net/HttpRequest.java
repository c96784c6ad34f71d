/*
 * One backend call: params are added with addParam first, then doGet, doPost or uploadFiles sends
 * them and returns what the given ResponseHandler built, or throws NetException.
 */
package com.zensavan.wifi.core.net;

import java.util.List;

/**
 * One HTTP call to the backend: its params, then a GET, a form POST or a multipart upload.
 */
public interface HttpRequest {
    void addParam(String name, Object value);

    Object doGet(ResponseHandler callback) throws NetException;

    Object doPost(ResponseHandler callback) throws NetException;

    Object uploadFiles(List files, ResponseHandler callback) throws NetException;
}
