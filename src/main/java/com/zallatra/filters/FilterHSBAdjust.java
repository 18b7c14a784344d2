package com.zallatra.filters;

/**
 * 
 * 
 * Filter: HSB Adjust
 * 
 * Function: By filtering operation architecture support easily realized
 *         "HSB ADJUST".
 * 
 * 
 * 过滤器:HSB微调
 * 
 * 功能:通过过滤操作体系结构的支持,轻松实现"HSB微调"功能。
 * 
 * 
 */
class FilterHSBAdjust {
	// 初始化色相,饱和度,亮度微调
	private float[] hsb;
	// 色相调整.[-PI<hFactor<PI]
	public float hFactor;
	// 饱和度增益.[-1<sFactor<1]
	public float sFactor;
	// 亮度增益.[-1<bFactor<1]
	public float bFactor;

	// ==============================================
	public FilterHSBAdjust(float hf, float sf, float bf) {
		// One scratch array is reused by every call, so a single instance must not run filter from
		// two threads at once.
		hsb = new float[3];
		// -----------------------------------------------------------
		hFactor = hf;
		sFactor = sf;
		bFactor = bf;
	}

	// =============================================
	/**
	 * Action process, HSB fine-tuning the specified area.
	 * 
	 * 动作处理,将HSB微调应用于指定区域.
	 */
	public int filter(int x, int y, int c, int fa, int fr, int fg, int fb) {
		// The hue, saturation and brightness are written into hsb, overwriting the previous
		// pixel's values.
		JColor.RGBtoHSB(fr, fg, fb, hsb);
		// -------------------------------
		// 切换色相
		hsb[0] += hFactor;

		// Hue is only lifted from below zero and is never wrapped down from above; HSBtoRGB
		// receives the raised value as it is.
		while (hsb[0] < 0) // 色相不为负.
			hsb[0] += 2 * Math.PI;

		// 饱和度
		hsb[1] += sFactor;
		// Saturation and brightness are clamped to 0..1, so an offset beyond that range just
		// saturates instead of wrapping.
		if (hsb[1] < 0)
			hsb[1] = 0;
		else if (hsb[1] > 1)
			hsb[1] = 1;
		// 亮度
		hsb[2] += bFactor;
		if (hsb[2] < 0)
			hsb[2] = 0;
		else if (hsb[2] > 1)
			hsb[2] = 1;

		// 应用Alpha通道
		return (fa | (JColor.HSBtoRGB(hsb[0], hsb[1], hsb[2]) & 0x00FFFFFF));
	}

}
