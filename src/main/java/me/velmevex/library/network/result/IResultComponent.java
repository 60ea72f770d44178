/*
 * Contract for results that render themselves as a Jackson ObjectNode.
 */
package me.velmevex.library.network.result;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface IResultComponent {
	ObjectNode toJsonText();
}
