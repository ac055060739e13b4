package com.galritra.hqrs;

/**
 * Auto-generated file stores all the resource IDs. This class will be
 * re-generated automatically by Eclipse, so do not modify it manually.
 * 
 */
public final class R {

	public static final class attr {
	}

	public static final class color {
		public static final int gc_black = 0x7f040004;
		public static final int gc_gray = 0x7f040003;
		public static final int gc_green = 0x7f040000;
		public static final int gc_light_green = 0x7f040001;
		public static final int gc_white = 0x7f040002;
	}

	public static final class drawable {
		public static final int icon = 0x7f020000;
	}

	public static final class raw {
		public static final int device = 0x7F030000;
		public static final int opening_sound = 0x7F030001;

	}

	public static final class string {
		public static final int about = 0x7F05000B;
		public static final int about_tri = 0x7F05000C;
		public static final int app_name = 0x7F050001;
		public static final int device = 0x7F05000E;
		public static final int disable_smooth_scale = 0x7F050010;
		public static final int enable_smooth_scale = 0x7F050011;
		public static final int exit_cancel = 0x7F050007;
		public static final int exit_meteoroid = 0x7F050002;
		public static final int exit_ok = 0x7F050008;
		public static final int exit_string = 0x7F05000A;
		public static final int exit_title = 0x7F050009;
		public static final int g_class_name = 0x7F050000;
		public static final int launcher = 0x7F050004;
		public static final int midlet_not_found = 0x7F050003;
		public static final int no_midlet_found = 0x7F050006;
		public static final int restart = 0x7F050005;
		public static final int service_name = 0x7F05000D;
		public static final int skip = 0x7F05000F;

	}

	public static final class style {
		public static final int Theme_NoBackground = 0x7f060000;
	}
}
