package io.github.dorsabex.requestpermission;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int RequestTransparentTheme_OrientationTransparentTheme = 0x7f100139;
        public static final int RequestTransparentTheme_TransparentTheme = 0x7f10013a;

        private style() {
        }
    }
}
