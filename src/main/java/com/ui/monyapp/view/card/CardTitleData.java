/*
 * Plain holder for the text a card title shows: the main title, a user nickname and an optional
 * second line. Each getter turns null into "", so views can call length or indexOf without null
 * checks, while the constructor and setters store null as given.
 */
package com.ui.monyapp.view.card;

public class CardTitleData {
    private String title = "";
    private String userName = "";
    private String secondTitle = "";

    public CardTitleData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondTitle() {
        return secondTitle == null ? "" : secondTitle;
    }
}
