package com.example.loglib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2131099690;
        public static final int purple_200 = 2131100444;
        public static final int purple_500 = 2131100445;
        public static final int purple_700 = 2131100446;
        public static final int teal_200 = 2131100471;
        public static final int teal_700 = 2131100472;
        public static final int white = 2131100501;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2131231222;
        public static final int ic_launcher_foreground = 2131231223;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2132017203;
    }

    public static final class style {
        private style() {}

        public static final int Theme_AIArt = 2132083221;
    }
}
