// Stand-in for the Facebook SDK (com.facebook.HttpMethod): a Graph request's method.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
