package com.quadevo.Const;

public class Const {

    // The stub server listens on this port of the local machine.
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://localhost:" + PORT;

    public static class QaKey {
        public static final int QS_RESULT_LOAD_IMAGE = 1001;
    }
}
