package github.nisrulz.stackedhorizontalprogressbar;

@SuppressWarnings("all")
public final class R {

  private R() {}

  public static final class color {
    public static final int colorAccent = 0x7f06003e;
    public static final int colorPrimary = 0x7f06003f;
    public static final int colorPrimaryDark = 0x7f060040;
    public static final int shpbr_background = 0x7f060128;
    public static final int shpbr_primary_progress = 0x7f060129;
    public static final int shpbr_secondary_progress = 0x7f06012a;

    private color() {}
  }

  public static final class drawable {
    public static final int stacked_horizontal_progress = 0x7f0800fd;

    private drawable() {}
  }
}
