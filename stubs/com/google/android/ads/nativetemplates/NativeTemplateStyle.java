/* Stand-in for the Google native ad templates (not served by the registries): only the members this app calls. */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
	private final int mainBackgroundColor;

	private NativeTemplateStyle(int mainBackgroundColor) { this.mainBackgroundColor = mainBackgroundColor; }

	public int getMainBackgroundColor() { return mainBackgroundColor; }

	public static class Builder {
		private int mainBackgroundColor;

		public Builder withMainBackgroundColor(int color) { this.mainBackgroundColor = color; return this; }
		public NativeTemplateStyle build() { return new NativeTemplateStyle(mainBackgroundColor); }
	}
}
