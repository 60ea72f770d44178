package com.ui.monyapp.tag.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer that marks a tag from its prefix character up to the next space or newline.
 */
public class TagTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private char tagPrefix = '#';

    public TagTokenizer() {

    }

    public TagTokenizer(char tagPrefix) {
        this.tagPrefix = tagPrefix;
    }

    // cursor 위치를 인자로 주면 단어 시작점 위치를 반환하도록 구현
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;

        while (0 < i && text.charAt(i - 1) != tagPrefix){
            i--;
        }
        if (i - 1 < 0) {
            return 0;
        }

        // 단어 앞의 태그 접두 문자 위치를 반환
        return (i - 1);
    }

    // cursor 위치를 인자로 주면 단어 끝 위치를 반환하도록 구현
    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        while (i < len) {
            if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {
                return i;
            }
            else {
                i++;
            }
        }
        // 글자 끝 모두 조사 했으나 공백을 찾을 수 없었던 경우 무조건 글 끝 위치를 반환
        return len;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // i 는 마지막 위치
        int i = text.length();

        while (0 < i && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (0 < i && text.charAt(i - 1) == ' ') {
            return text;
        } else {
            // text 가 span 으로 감싸져 있는 경우 span 을 유지
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                return sp;
            } else {
                return String.valueOf(tagPrefix) + text + " ";
            }
        }
    }
}
