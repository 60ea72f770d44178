package me.velmevex.library.entity.type_2_9_3;

public enum AwardEmblemType_2_9_3 {

    /**
     * The enum has no fields or methods, so the last constant needs no semicolon.
     */
    award_winner_2016,//UNPA AWARD 2016 수상
    award_special_2016//UNPA AWARD 2016 특별상
}
