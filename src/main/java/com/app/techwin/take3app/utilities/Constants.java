package com.app.techwin.take3app.utilities;

public class Constants {

    /**
     * Value of the response success field meaning success. Callers compare it case-insensitively.
     */
    public static String success="1";

    /**
     * Base URL of the web service. By default its replacement from stubs/ on this machine.
     */
    public static String baseUrl="http://localhost:8080/";

}
