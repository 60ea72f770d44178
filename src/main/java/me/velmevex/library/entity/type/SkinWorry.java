/*
 * Lists skin concerns, from skin_lightening to oily.
 */
package me.velmevex.library.entity.type;

public enum SkinWorry {
	skin_lightening,
	pimple_and_trouble,
	skin_texture,
	loss_of_elasticity_and_wrinkle,
	dry,
	flush,
	dark_circle,
	blemish,
	pore_and_scar,
	blackhead_and_sebum,
	oily;
}
