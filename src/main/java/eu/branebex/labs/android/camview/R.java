package eu.branebex.labs.android.camview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int camview_scanner_frame=2131230818;
    }
    public static final class id {
        private id() {
        }

        public static final int cameraHud=2131361899;
        public static final int camview_camera=2131361900;
        public static final int camview_core_msg_livedataprocess_ok=2131361901;
        public static final int camview_core_msg_livedataprocess_quit=2131361902;
        public static final int camview_core_msg_livedataprocess_request=2131361903;
    }
    public static final class layout {
        private layout() {
        }

        public static final int camview_view_scanner=2131558434;
    }
    public static final class raw {
        private raw() {
        }

        public static final int camview_beep=2131820544;
    }
    public static final class string {
        private string() {
        }

        public static final int camview_string_camerainfragment_error=2131886118;
    }
}
