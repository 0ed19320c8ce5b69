/*
 * Holds the base addresses for API requests and H5 pages.
 */
package com.lanrinex.lib_base.api;

public class BaseURLConfig {

    public static final String BASE_URL = "https://api.shop.example";
    public static final String URL_H5_HOST = "https://h5.shop.example/pages";

}
