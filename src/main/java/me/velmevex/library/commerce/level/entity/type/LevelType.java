/*
 * Ranks member levels from orange (0) to black (4), gives the lowest and highest, and says whether
 * a level can rise through canLevelUpWithBehaviorPoint (orange and coral only).
 */
package me.velmevex.library.commerce.level.entity.type;

public enum LevelType {
	orange(0), coral(1), pink(2), red(3), black(4);

	private int value;

	LevelType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return nextLevelType
	 */
	public static LevelType getLevel(LevelType currentLevel, LevelType nextLevelData) {
		// A level of coral or above never drops back to orange: current red (3) with next orange
		// (0) yields coral, and any other pair returns nextLevelData unchanged.
		if (currentLevel.getValue() >= 1 && nextLevelData.getValue() == 0) {
			return coral;
		}

		return nextLevelData;
	}

	public static LevelType getHighestLevelType() {
		return LevelType.black;
	}

	public static LevelType getLowerestLevelType() {
		return LevelType.orange;
	}

	public boolean canLevelUpWithBehaviorPoint() {
		switch (this) {
			case orange:
			case coral:
				return true;
			default:
				return false;
		}
	}
}
