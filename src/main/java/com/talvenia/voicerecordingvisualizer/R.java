package com.talvenia.voicerecordingvisualizer;

@SuppressWarnings("all")
public final class R {

  private R() {}

  public static final class anim {
    public static final int anim_wave = 0x7f01000c;

    private anim() {}
  }

  public static final class attr {
    public static final int numColumns = 0x7f0402a9;
    public static final int renderColor = 0x7f0402f3;
    public static final int renderRange = 0x7f0402f4;
    public static final int renderType = 0x7f0402f5;

    private attr() {}
  }

  public static final class dimen {
    public static final int spacing_large = 0x7f0701cd;
    public static final int spacing_medium = 0x7f0701ce;
    public static final int spacing_small = 0x7f0701cf;
    public static final int spacing_xlarge = 0x7f0701d0;
    public static final int spacing_xsmall = 0x7f0701d1;

    private dimen() {}
  }

  public static final class id {
    public static final int bar = 0x7f0a0084;
    public static final int both = 0x7f0a008b;
    public static final int bottom = 0x7f0a008c;
    public static final int fade = 0x7f0a00f9;
    public static final int pixel = 0x7f0a01b3;
    public static final int top = 0x7f0a023e;

    private id() {}
  }

  public static final class styleable {
    public static final int[] visualizerView = { 0x7f0402a9, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5 };

    public static final int visualizerView_numColumns = 0;

    public static final int visualizerView_renderColor = 1;

    public static final int visualizerView_renderRange = 2;

    public static final int visualizerView_renderType = 3;

    private styleable() {}
  }
}
