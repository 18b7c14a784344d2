package com.zallatra.filters;

/**
 * 
 * 
 * Image processing operations Class
 * 
 * 
 * 图像处理操作类
 * 
 */
class ImageProcessing {
	/**
	 * Get a gray value.
	 * 
	 * 获取一个灰度值.
	 */
	public final static int grayScale(int r, int g, int b) {
		// g.r(0.3), g.g(0.59), g.b(0.11)
		return (r * 77 + g * 151 + b * 28) >> 8;
	}

	/**
	 * Screen processing operation.
	 * 
	 * Result: Brighten the image color, reduce the overexposure and cause
	 * positive image.
	 * 
	 * 滤色处理操作.
	 * 
	 * 结果:使图像色调变亮,分散过度曝光和引起正像.
	 * 
	 * @param dir
	 *            Image to be superimposed, the source of color values for the
	 *            composite image.
	 * @param sr
	 *            Color value of the overlay image.
	 */
	public final static int screen(int dir, int sr) {
		// This computes 255 - (255-dir)*(255-sr)/255 with rounding; for dir=sr=128 the product is
		// 16129, giving 255-127=128.
		return 255 - ((255 - dir) * (255 - sr) + 128 + (((255 - dir) * (255 - sr) + 128) >> 8) >> 8);
	}

	/**
	 * Color multiplication of the source image and target images are
	 * multiplied with each pixel of the image colors, the image then removed.
	 * The image effect is darker.
	 * 
	 * 效果:由于图像像素相乘后除以255的关系,图像效果变暗.
	 * 
	 * 图像颜色相乘处理操作.源图片与目标图片对应像素值颜色相乘然后除以255(使结果处于0~255).
	 */
	public final static int multiply255(int dir, int sr) {
		// Adding 128 and the product shifted right by 8, then shifting by 8, divides by 255 with
		// rounding and no division. For example, 255*255 gives exactly 255 and 128*128 gives 64.
		return (dir * sr + 128 + ((dir * sr + 128) >> 8)) >> 8;
	}

	/**
	 * Lighter the color blending operation. The two image color values taken
	 * bright part. For example, R = 255, G = 255, B = 255 and sr = 200, r = 255,
	 * g = 210, b = 100, then the overlay color is largest RGB (R, G, B) is used
	 * as an image, i.e. R g b also = 255 = 255 = 210.
	 * 
	 * Two image color value to take the same level high side. The same value
	 * case, then took the overlay color. For example, R = 100, G = 100, B = 100
	 * and sr = 100, r = 100, g = 100, b = 100, the results will be sr bright.
	 * 
	 * 亮化混色操作.两个图像色彩值取亮部显示.比如R=255,G=255,B=255,sr=200,r=255
	 * ,g=210,b=100,则取最大值RGB(R,G,B)做为叠加后颜色.
	 * 
	 * 两个图像色彩值取同级高值,如相同值情况下,则取叠加颜色.如 R=100,G=100,B=100,sr= 100,r=100 ,g=100,b=100
	 * ,则结果亮化显示为sr.
	 * 
	 * @see darken
	 * 
	 * @param dir
	 *            Superposed, mixed color image source data.
	 * @param sr
	 *            Color data overlay.
	 * @return int The results of a mixed color.
	 * @call destination rgb-value
	 * @call a integer value in the source
	 * @return int 混色操作该颜色的结果.
	 * @调用 目标rgb值
	 * @调用 整形值源R或G或B
	 */
	public final static int lighten(int dir, int sr) {
		// When the two values are equal, sr is returned, although the result is the same value
		// either way.
		return dir > sr ? dir : sr;
	}

	/**
	 * Darker blending operation. Two image color values to take the illustrated
	 * darker. For example, R = 200, G = 200, B = 200 and sr = 100, r = 100, g =
	 * 100, b = 100, the overlay is the smallest color RGB (R, G, B), i.e.,r g b
	 * = 100 = 100 = 100.
	 * 
	 * Two image color value to take the same level of low side. The same value
	 * case, then took the overlay color. For example, R = 100, G = 100, B = 100
	 * and sr = 100, r = 100, g = 100, b = 100, the results will be sr color
	 * darker.
	 * 
	 * 暗化混色操作.两个图像色彩值取暗部显示.比如R=200,G=200,B=200,sr=100,r=100 ,g=100,b=100
	 * ,则取最小值RGB(R,G,B)做为叠加后颜色,如r g b=100 =100 =100 .
	 * 
	 * 两个图像色彩值取同级低值,如相同值情况下,则取叠加颜色.如 R=100,G=100,B=100,sr= 100,r=100 ,g=100,b=100
	 * ,则结果暗化显示为sr.
	 * 
	 * @see lighten
	 * 
	 * @param dir
	 *            Superposed, mixed color image source data.
	 * @param sr
	 *            Color data overlay.
	 * @return int The results of a mixed color.
	 * @call destination rgb-value
	 * @call a integer value in the source
	 * @return int 混色操作该颜色的结果.
	 * @调用 目标rgb值
	 * @调用 整形值源R或G或B
	 * 
	 * 
	 */
	public final static int darken(int dir, int sr) {
		// As in lighten, a tie returns sr.
		return dir < sr ? dir : sr;
	}

	/**
	 * Overlay color blending operation rgb-data. More image color procedures to
	 * dark space, show the brighter records the image color of the image
	 * brighter and darker images darker. Make the color contrast between two
	 * images stronger and more distinct.
	 * 
	 * sr from b into dir with full opacity (opacity = 100%), sr color the
	 * higher the opacity of the resulting color mixing times greater, this
	 * effect is particularly evident in the original image of contrast. If the
	 * original image 50% gray, the function overlay with black or white will be
	 * closer to overlay color, the image will be darker or brighter effect.
	 * 
	 * 叠加混色操作rgb数据.该操作过程偏向于查看暗部空间,原图中较亮的区域效果更亮,较暗的区域效果更暗.使得两个图片在色彩上的对比更加强烈分明.
	 * sr色彩值越高则混色结果的透明度体现越高,这在原图色彩对比度体现尤其明显,如果原图是50%灰度时,用纯黑或纯白叠加该办法则越接近纯黑或纯白度,
	 * 叠加颜色值也越接近纯黑或纯白值.
	 * 
	 * @param dir
	 *            Source superposed mixed color data.
	 * @param sr
	 *            Color data overlay.
	 * @return int overlay results.
	 * @call destination rgb-value
	 * @call a integer value in the source
	 * @return int 叠加色彩结果.
	 * @调用 目标rgb值
	 * @调用 整形值源R或G或B
	 */
	public final static int overlay(int dir, int sr) {
		// The branch depends only on dir, the base value, so the blend is chosen by how bright the
		// base is.
		if (dir < 128) {
			// For dir=100 and sr=200, multiply255 gives 78, and doubling it gives 156.
			return 2 * ((dir * sr + 128 + ((dir * sr + 128) >> 8)) >> 8);
		} else {
			// The bright half doubles a screen result less 255, so for dir=200 and sr=200 the
			// screen value 243 gives 231; the output stays within 0..255.
			return 2 * (255 - ((255 - dir) * (255 - sr) + 128 + (((255 - dir) * (255 - sr) + 128) >> 8) >> 8)) - 255;
		}
	}

	/**
	 * SoftLight mixed operation. Smooth effect color image (shading) sr source
	 * data is provided to a better transparent range of color to the target
	 * image to deepen the color. 0 and 1 as an input again

	 * 用src来加深dst的颜色（0和1作为输入用）的参考算法： Softlight (Fastest) <br> <br>
	 * 
	 * @param dir
	 *            Superposed, mixed color image source data.
	 * @param sr
	 *            Color data overlay.
	 * @return int softlight results of operations in the name of color.
	 * @call destination rgb-value
	 * @call a integer value in the source
	 * @return int softlight 操作该名颜色的结果.
	 * @调用 目标rgb值
	 * @调用 整形值源R或G或B
	 */
	public final static int softlight(int dir, int sr) {
		// The plain product is kept so it can be added back after the scaled difference.
		int rTemp = multiply255(dir, sr);
		// This computes dir*screen + (1-dir)*multiply in 0..255 integer form; the screen term is
		// never smaller than rTemp, so the inner argument stays non-negative.
		return multiply255(dir, (255 - multiply255(255 - sr, 255 - dir)) - rTemp) + rTemp;
	}

}
