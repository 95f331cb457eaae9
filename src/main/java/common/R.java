package common;

/**
 * The ids read through the common module's R, as com.example.aiart.R.
 */
public final class R {
    private R() {
    }

    public static final class style {
        public static final int Dialog_FullScreen = com.example.aiart.R.style.Dialog_FullScreen;

        private style() {
        }
    }

    public static final class color {
        public static final int activity_background = com.example.aiart.R.color.activity_background;

        private color() {
        }
    }
}
