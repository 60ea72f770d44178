/*
 * Two social login providers: facebook or kakao.
 */
package me.velmevex.library.entity.type;

public enum SocalLoginType {
	facebook,
	kakao
}
