package com.quadevo.Const;

public class Const {

    // The backend's port on this machine: the setting "quadevo.port", 18080 unless set.
    public static final int PORT = Integer.getInteger("quadevo.port", 18080);
    public static final String BASE_URL = "http://localhost:" + PORT;

    public static class QaKey {
        public static final int QS_RESULT_LOAD_IMAGE = 1001;
    }
}
