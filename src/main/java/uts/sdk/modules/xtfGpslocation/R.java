package uts.sdk.modules.xtfGpslocation;

public final class R {
	private R() {}

	public static final class drawable {
		public static int icon = 0x7f0700f6;
		private drawable() {}
	}
}
