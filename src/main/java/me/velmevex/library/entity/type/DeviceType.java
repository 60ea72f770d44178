package me.velmevex.library.entity.type;

/**
 * Platform identifiers. Plain enum with no parcel support.
 */
public enum DeviceType {
	android, ios,web
}
