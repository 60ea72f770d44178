/*
 * Adds no fields; it exists only to give the WITHOUT_PG type name a concrete PGResult class.
 */
package me.velmevex.library.entity.commerce.pg;

public class WithoutPGResult extends PGResult {
}
