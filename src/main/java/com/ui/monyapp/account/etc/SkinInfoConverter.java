/*
 * Converts skin profile values between enum constant names and the localized labels shown in the
 * app, for skin type, skin tone and skin worries. Each convertTo method first tries the value as
 * an enum name and, only if that fails, compares it with the resource labels, so it accepts either
 * form. The matching String methods go the other way, turning an enum name into its label through
 * private valueOf overloads. They return any value they do not recognize unchanged. Labels are
 * read from the given Context on every call, so the results follow the resources of the current
 * locale.
 */
package com.ui.monyapp.account.etc;

import android.content.Context;

import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.SkinTone;
import me.velmevex.library.entity.type.SkinType;
import me.velmevex.library.entity.type.SkinWorry;

public class SkinInfoConverter {

    /**
     * Returns null for null input and for text that is neither a SkinType name nor one of the five
     * radio labels. For example, "oily" parses directly, while the radio_2 label fails valueOf and
     * is then matched to oily.
     */
    public static SkinType convertToSkinType(Context context, String value){
        if (value == null) {
            return null;
        }
        SkinType result = null;
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name, and that is what
            // sends label text into the comparisons below.
            result = SkinType.valueOf(value);
        }catch(Exception exception){
            if(value.equals(context.getString(R.string.fragment_additional_info_radio_1))){
                return SkinType.normal;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_radio_2))){
                return SkinType.oily;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_radio_3))){
                return SkinType.dry;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_radio_4))){
                return SkinType.combination;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_radio_5))){
                return SkinType.sensitive;
            }
        }
        // Here result holds the parsed constant when valueOf succeeded, or null when no label
        // matched.
        return result;
    }

    /**
     * Enum name to label. Null or an unknown name makes SkinType.valueOf throw, and the input is
     * returned as is, so passing a label gives back that same label.
     */
    public static String convertToSkinTypeString(Context context, String value){
        String result = value;
        try{
            result = valueOf(context, SkinType.valueOf(value));
        }catch(Exception e){
        }
        return result;
    }

    /**
     * Maps the five types to their radio labels. Any other constant yields null, which the caller
     * then returns.
     */
    private static String valueOf(Context context, SkinType skinType){
        if(skinType == SkinType.normal){
            return context.getString(R.string.fragment_additional_info_radio_1);
        }else if(skinType == SkinType.oily){
            return context.getString(R.string.fragment_additional_info_radio_2);
        }else if(skinType == SkinType.dry){
            return context.getString(R.string.fragment_additional_info_radio_3);
        }else if(skinType == SkinType.combination){
            return context.getString(R.string.fragment_additional_info_radio_4);
        }else if(skinType == SkinType.sensitive){
            return context.getString(R.string.fragment_additional_info_radio_5);
        }
        return null;
    }

    /**
     * Same two-step parse as convertToSkinType, but over the three tone labels 13, 21 and 23;
     * unmatched text gives null.
     */
    public static SkinTone convertToSkinTone(Context context, String value){
        if (value == null) {
            return null;
        }
        SkinTone result = null;
        try {
            result = SkinTone.valueOf(value);
        }catch(Exception exception){
            if(value.equals(context.getString(R.string.skin_tone_13))){
                return SkinTone.tone13;
            }else if(value.equals(context.getString(R.string.skin_tone_21))){
                return SkinTone.tone21;
            }else if(value.equals(context.getString(R.string.skin_tone_23))){
                return SkinTone.tone23;
            }
        }
        return result;
    }

    /**
     * Reverse of convertToSkinTone. Input that is not a SkinTone name passes through unchanged.
     */
    public static String convertToSkinToneString(Context context, String value){
        String result = value;
        try{
            result = valueOf(context, SkinTone.valueOf(value));
        }catch(Exception e){
        }
        return result;
    }

    /**
     * Only the three listed tones have labels; any other SkinTone constant maps to null.
     */
    private static String valueOf(Context context, SkinTone skinTone){
        if(skinTone == SkinTone.tone13){
            return context.getString(R.string.skin_tone_13);
        }else if(skinTone == SkinTone.tone21){
            return context.getString(R.string.skin_tone_21);
        }else if(skinTone == SkinTone.tone23){
            return context.getString(R.string.skin_tone_23);
        }
        return null;
    }

    /**
     * A null or empty list gives null, not an empty list. Each entry is normalized to the
     * toString() of its SkinWorry; entries matching no SkinWorry are skipped.
     */
    public static List<String> convertToSkinWorries(Context context, List<String> values){
        if(values == null || values.size() == 0){
            return null;
        }
        List<String> result = new ArrayList<>();
        for(String value : values){
            // Each entry goes through convertToSkinWorry, so enum names and check-box labels are
            // both accepted.
            SkinWorry worry = convertToSkinWorry(context, value);
            if(worry != null){
                result.add(worry.toString());
            }
        }
        return result;
    }

    /**
     * Unlike convertToSkinWorries, every entry is kept. Names become labels and anything else is
     * copied as is, so the output has the same size and order as the input.
     */
    public static List<String> convertToSkinWorriesString(Context context, List<String> values){
        if(values == null || values.size() == 0){
            return null;
        }
        List<String> result = new ArrayList<>();
        for(String value : values){
            result.add(convertSkinWorryString(context, value));
        }
        return result;
    }

    /**
     * Tries the enum name first, then the eleven check-box labels in order; text matching neither
     * gives null. For example, "dry" parses directly to SkinWorry.dry, and the check_9 label
     * reaches the same constant through the comparisons.
     */
    public static SkinWorry convertToSkinWorry(Context context, String value){
        SkinWorry result = null;
        try{
            result = SkinWorry.valueOf(value);
        }catch (Exception e){
            if(value.equals(context.getString(R.string.fragment_additional_info_check_1))){
                return SkinWorry.skin_lightening;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_2))){
                return SkinWorry.dark_circle;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_3))){
                return SkinWorry.pimple_and_trouble;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_4))){
                return SkinWorry.blemish;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_5))){
                return SkinWorry.skin_texture;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_6))){
                return SkinWorry.pore_and_scar;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_7))){
                return SkinWorry.loss_of_elasticity_and_wrinkle;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_8))){
                return SkinWorry.blackhead_and_sebum;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_9))){
                return SkinWorry.dry;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_10))){
                return SkinWorry.oily;
            }else if(value.equals(context.getString(R.string.fragment_additional_info_check_11))){
                return SkinWorry.flush;
            }
        }
        return result;
    }

    /**
     * Name to check-box label. Values that are not SkinWorry names, such as labels already, are
     * returned as given.
     */
    public static String convertSkinWorryString(Context context, String value){
        String result = value;
        try{
            result = valueOf(context, SkinWorry.valueOf(value));
        }catch(Exception e){
        }
        return result;
    }

    /**
     * Covers the eleven worries with check-box labels 1 to 11; a constant outside that set gives
     * null.
     */
    private static String valueOf(Context context, SkinWorry skinWorry){
        if(skinWorry == SkinWorry.skin_lightening){
            return context.getString(R.string.fragment_additional_info_check_1);
        }else if(skinWorry == SkinWorry.dark_circle){
            return context.getString(R.string.fragment_additional_info_check_2);
        }else if(skinWorry == SkinWorry.pimple_and_trouble){
            return context.getString(R.string.fragment_additional_info_check_3);
        }else if(skinWorry == SkinWorry.blemish){
            return context.getString(R.string.fragment_additional_info_check_4);
        }else if(skinWorry == SkinWorry.skin_texture){
            return context.getString(R.string.fragment_additional_info_check_5);
        }else if(skinWorry == SkinWorry.pore_and_scar){
            return context.getString(R.string.fragment_additional_info_check_6);
        }else if(skinWorry == SkinWorry.loss_of_elasticity_and_wrinkle){
            return context.getString(R.string.fragment_additional_info_check_7);
        }else if(skinWorry == SkinWorry.blackhead_and_sebum){
            return context.getString(R.string.fragment_additional_info_check_8);
        }else if(skinWorry == SkinWorry.dry){
            return context.getString(R.string.fragment_additional_info_check_9);
        }else if(skinWorry == SkinWorry.oily){
            return context.getString(R.string.fragment_additional_info_check_10);
        }else if(skinWorry == SkinWorry.flush){
            return context.getString(R.string.fragment_additional_info_check_11);
        }
        return null;
    }


}
