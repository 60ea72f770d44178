/*
 * Wraps one story for the story home view; the story is set only in the constructor and has no
 * setter, so it cannot be swapped later.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.StoryHomeView;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class StoryHomeData extends IBaseHomeData<StoryHomeView> {

    private Story storyData = null;

    public StoryHomeData(Story storyMainData){
        super(StoryHomeView.class);
        this.storyData = storyMainData;
    }

    public Story getStoryData(){
        return storyData;
    }
}
