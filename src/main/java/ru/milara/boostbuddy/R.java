package ru.milara.boostbuddy;

/**
 * Aapt generated file to help with access to resources.
 */
public final class R {
  private R() {}

  /** Color resources. */
  public static final class color {
    private color() {}
    public static int ic_launcher_background = 0x7f060047;
  }

  /** Drawable resources. */
  public static final class drawable {
    private drawable() {}
    public static int ic_launcher = 0x7f0800c5;
    public static int ic_launcher_background = 0x7f0800c6;
  }

  /** Mipmap resources. */
  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_foreground = 0x7f0e0001;
    public static int ic_launcher_round = 0x7f0e0002;
  }

  /** Style resources. */
  public static final class style {
    private style() {}
    public static int AppTheme_App = 0x7f110005;
    public static int AppTheme_SplashScreen = 0x7f110006;
  }

  /** Xml resources. */
  public static final class xml {
    private xml() {}
    public static int provider_paths = 0x7f130000;
  }
}
