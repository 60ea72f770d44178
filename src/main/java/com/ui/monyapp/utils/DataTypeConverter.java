/*
 * Converts feed entities to the request objects used to create or edit them, and turns a request
 * back into a feed entity. Both directions branch on the feed type, cast to the matching subclass
 * and copy that type's fields one by one; disreview is handled only in the feed-to-request
 * direction. In edit mode the request leaves out the verb and, for some types, the product uuid,
 * question uuid or attached item, while content fields are copied in both modes. Converting a
 * power or mini review toward a request also records a rating analytics event.
 */
package com.ui.monyapp.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.request.article.RequestAnswer;
import me.velmevex.library.entity.request.article.RequestBeautyShot;
import me.velmevex.library.entity.request.article.RequestBeautyTip;
import me.velmevex.library.entity.request.article.RequestBrandTip;
import me.velmevex.library.entity.request.article.RequestDisReview;
import me.velmevex.library.entity.request.article.RequestFeed;
import me.velmevex.library.entity.request.article.RequestGoodsComment;
import me.velmevex.library.entity.request.article.RequestMiniReview;
import me.velmevex.library.entity.request.article.RequestPowerReview;
import me.velmevex.library.entity.request.article.RequestQuestion;
import me.velmevex.library.entity.request.article.RequestReview;
import me.velmevex.library.entity.request.article.RequestTalk;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;

public class DataTypeConverter {
    private final String TAG = DataTypeConverter.class.getSimpleName();
    private static DataTypeConverter instance = null;
    /**
     * Creates the converter on the first call and returns the same one afterwards; it keeps no
     * state between conversions.
     */
    public static DataTypeConverter getInstance() {
        if (instance == null) {
            instance = new DataTypeConverter();
        }
        return instance;
    }

    private DataTypeConverter() {

    }

    public RequestFeed feedToRequestFeed(Feed feed, boolean isEditMode) {
        RequestFeed requestFeed = null;

        // Power reviews send rating, resources and the event flag in both modes.
        if (feed.getVerb() == FeedType.powerreview) {
            RequestPowerReview requestPowerReview = new RequestPowerReview();
            PowerReview powerReview = (PowerReview) feed;
            requestPowerReview.setRating(powerReview.getRating());
            requestPowerReview.setResources(powerReview.getResources());
            requestPowerReview.setIsEventReview(powerReview.getIsEventReview());

            // On creation the product uuid comes from the attached product, or is null when none
            // is attached; in edit mode both the verb and the product uuid stay unset.
            if(!isEditMode){
                requestPowerReview.setVerb(powerReview.getVerb());
                requestPowerReview.setProductUuid(powerReview.getProductInfo() != null ? powerReview.getProductInfo().getUuid() : null);
            }

            // The analytics event fires in edit mode too, whenever product info is present,
            // labelled with the product name.
            if (powerReview.getProductInfo() != null) {
                sendSetRankGAEvent(powerReview.getProductInfo().getName());
            }
            requestFeed = requestPowerReview;
        } else if (feed.getVerb() == FeedType.review) {
            RequestReview requestReview = new RequestReview();
            Review review = (Review) feed;
            requestReview.setRating(review.getRating());
            requestReview.setResources(review.getResources());
            // Product and brand are copied in both modes; only the verb depends on isEditMode.
            requestReview.setProduct(review.getProduct());
            requestReview.setBrand(review.getBrand());

            if(!isEditMode){
                requestReview.setVerb(review.getVerb());
            }

            requestFeed = requestReview;
        } else if (feed.getVerb() == FeedType.beautytip) {
            RequestBeautyTip requestBeautyTip = new RequestBeautyTip();
            BeautyTip beautyTip = (BeautyTip) feed;
            requestBeautyTip.setResources(beautyTip.getResources());
            requestBeautyTip.setTitle(beautyTip.getTitle());

            // Uuids of the attached products are gathered in order. Example: two products give a
            // two-item list, while no products leave productUuids unset instead of setting an
            // empty list.
            List<String> productUuids = new ArrayList<>();

            if (beautyTip.getProductInfos() != null) {
                for (Product p : beautyTip.getProductInfos()) {
                    productUuids.add(p.getUuid());
                }
            }

            if (productUuids.size() > 0) {
                requestBeautyTip.setProductUuids(productUuids);
            }

            if(!isEditMode){
                requestBeautyTip.setVerb(beautyTip.getVerb());
            }

            requestFeed = requestBeautyTip;
        } else if (feed.getVerb() == FeedType.beautyshot) {
            RequestBeautyShot requestBeautyShot = new RequestBeautyShot();
            BeautyShot beautyShot = (BeautyShot) feed;
            requestBeautyShot.setResources(beautyShot.getResources());

            List<String> productUuids = new ArrayList<>();

            if (beautyShot.getProductInfos() != null) {
                for (Product p : beautyShot.getProductInfos()) {
                    productUuids.add(p.getUuid());
                }
            }

            if (productUuids.size() > 0) {
                requestBeautyShot.setProductUuids(productUuids);
            }

            if(!isEditMode){
                requestBeautyShot.setVerb(beautyShot.getVerb());
            }

            // The category is copied only when non-empty, and an exception from the setter is
            // swallowed so the rest of the request still converts without a category.
            String category = beautyShot.getCategory();
            if (!TextUtils.isEmpty(category)) {
                try{
                    requestBeautyShot.setCategory(category);
                } catch (Exception ex) {

                }
            }

            requestFeed = requestBeautyShot;
        } else if (feed.getVerb() == FeedType.minireview) {
            RequestMiniReview requestMiniReview = new RequestMiniReview();
            MiniReview miniReview = (MiniReview) feed;
            // Mini reviews copy pros, cons, rating, recommend, the event flag and resources in
            // both modes, then handle the product uuid and analytics event the same way power
            // reviews do.
            requestMiniReview.setCons(miniReview.getCons());
            requestMiniReview.setPros(miniReview.getPros());
            requestMiniReview.setRating(miniReview.getRating());
            requestMiniReview.setRecommend(miniReview.getRecommend());
            requestMiniReview.setIsEventReview(miniReview.getIsEventReview());
            requestMiniReview.setResources(miniReview.getResources());

            if(!isEditMode){
                requestMiniReview.setVerb(miniReview.getVerb());
                requestMiniReview.setProductUuid(miniReview.getProductInfo() != null ? miniReview.getProductInfo().getUuid() : null);
            }

            if (miniReview.getProductInfo() != null) {
                sendSetRankGAEvent(miniReview.getProductInfo().getName());
            }

            requestFeed = requestMiniReview;
        } else if (feed.getVerb() == FeedType.question) {
            RequestQuestion requestQuestion = new RequestQuestion();
            Question question = (Question) feed;
            requestQuestion.setResources(question.getResources());
            requestQuestion.setTitle(question.getTitle());
            if(!isEditMode){
                requestQuestion.setVerb(question.getVerb());
            }

            // Tags are sent in both modes, unlike the verb.
            requestQuestion.setTagsAsList(question.getTagsAsList());

            requestFeed = requestQuestion;
        } else if (feed.getVerb() == FeedType.answer) {
            RequestAnswer requestAnswer = new RequestAnswer();
            Answer answer = (Answer) feed;
            requestAnswer.setResources(answer.getResources());
            // The question uuid links the answer to its question and is only set when creating.
            if(!isEditMode){
                requestAnswer.setQuestionUuid(answer.getQuestionUuid());
                requestAnswer.setVerb(answer.getVerb());
            }

            requestFeed = requestAnswer;
        } else if (feed.getVerb() == FeedType.talk) {
            RequestTalk requestTalk = new RequestTalk();
            Talk talk = (Talk) feed;
            requestTalk.setResources(talk.getResources());
            requestTalk.setTitle(talk.getTitle());
            if(!isEditMode){
                requestTalk.setVerb(talk.getVerb());
            }

            // Same category handling as beauty shots: an empty category is skipped and setter
            // failures are ignored.
            String category = talk.getCategory();
            if (!TextUtils.isEmpty(category)) {
                try{
                    requestTalk.setCategory(category);
                } catch (Exception ex) {

                }
            }

            requestFeed = requestTalk;

        } else if(feed.getVerb() == FeedType.brandtip){
            RequestBrandTip requestBrandTip = new RequestBrandTip();
            BrandTip brandTip = (BrandTip) feed;
            requestBrandTip.setResources(brandTip.getResources());
            requestBrandTip.setTitle(brandTip.getTitle());

            // The attached target is set only when creating, together with the verb.
            if(!isEditMode){
                requestBrandTip.setAttachedTo(brandTip.getAttachedTo());
                requestBrandTip.setVerb(brandTip.getVerb());
            }

            requestFeed = requestBrandTip;
        } else if(feed.getVerb() == FeedType.goodscomment){
            RequestGoodsComment requestGoodsComment = new RequestGoodsComment();
            GoodsComment goodsComment = (GoodsComment) feed;
            requestGoodsComment.setResources(goodsComment.getResources());
            // Rating is copied in both modes; the attached target and verb only on creation.
            requestGoodsComment.setRating(goodsComment.getRating());

            if(!isEditMode){
                requestGoodsComment.setAttachedTo(goodsComment.getAttachedTo());
                requestGoodsComment.setVerb(goodsComment.getVerb());
            }

            requestFeed = requestGoodsComment;
        } else if(feed.getVerb() == FeedType.disreview){
            RequestDisReview requestDisReview = new RequestDisReview();
            DisReview disReview = (DisReview) feed;
            requestDisReview.setResources(disReview.getResources());
            requestDisReview.setTitle(disReview.getTitle());
            // The dis question is sent in both modes.
            requestDisReview.setDisQuestion(disReview.getDisQuestion());

            if(!isEditMode){
                requestDisReview.setVerb(disReview.getVerb());
            }

            requestFeed = requestDisReview;
        }

        // The banner flag is copied only when both the source feed and the built request implement
        // IBannerAttached; the null check covers verbs that produced no request.
        if( feed instanceof IBannerAttached
                && requestFeed != null && requestFeed instanceof IBannerAttached) {
            ((IBannerAttached)requestFeed).setIsBannerAttached(((IBannerAttached) feed).getIsBannerAttached());
        }

        if (requestFeed != null) {
            requestFeed.setCopyrightAgreement(feed.getCopyrightAgreement());
        }
        return requestFeed;
    }

    /**
     * Builds a fresh entity of the given type. Returns null for a null type or request and for any
     * type without a branch, such as disreview. The caller supplies product objects because
     * requests carry only uuids: productInfo is used by power and mini reviews, productInfos by
     * beauty tips and shots, and the other types ignore both.
     */
    public Feed requestFeedToFeed(FeedType feedType, RequestFeed requestFeed, Product productInfo, List<Product> productInfos) {
        Feed feed = null;

        if (feedType == null || requestFeed == null) {
            return feed;
        }

        if (FeedType.powerreview.equals(feedType)) {
            PowerReview powerReview = new PowerReview();
            // When the request is of another class this block is skipped, and an empty power
            // review carrying only productInfo is returned.
            if (requestFeed instanceof RequestPowerReview) {
                RequestPowerReview requestPowerReview = (RequestPowerReview) requestFeed;
                powerReview.setResources(requestPowerReview.getResources());
                powerReview.setRating(requestPowerReview.getRating());
                powerReview.setIsEventReview(requestPowerReview.getIsEventReview());
            }
            powerReview.setProductInfo(productInfo);
            feed = powerReview;
        } else if (FeedType.review.equals(feedType)) {
            Review review = new Review();
            if (requestFeed instanceof RequestReview) {
                RequestReview requestReview = (RequestReview) requestFeed;
                review.setResources(requestReview.getResources());
                review.setRating(requestReview.getRating());
                // Brand and product are taken straight from the request.
                review.setBrand(requestReview.getBrand());
                review.setProduct((requestReview.getProduct()));
            }
            feed = review;
        } else if (FeedType.beautytip.equals(feedType)) {
            BeautyTip beautyTip = new BeautyTip();
            if (requestFeed instanceof RequestBeautyTip) {
                RequestBeautyTip requestBeautyTip = (RequestBeautyTip) requestFeed;
                beautyTip.setResources(requestBeautyTip.getResources());
                beautyTip.setTitle(requestBeautyTip.getTitle());
            }
            // productInfos is set even when the request is of another class, and may be null.
            beautyTip.setProductInfos(productInfos);
            feed = beautyTip;
        } else if (FeedType.beautyshot.equals(feedType)) {
            BeautyShot beatuyShot = new BeautyShot();
            if (requestFeed instanceof RequestBeautyShot) {
                RequestBeautyShot requestBeautyShot = (RequestBeautyShot)requestFeed;
                beatuyShot.setResources(requestBeautyShot.getResources());

                // A non-empty category is copied back, and setter exceptions are swallowed so the
                // shot still converts without it.
                String category = requestBeautyShot.getCategory();
                if (!TextUtils.isEmpty(category)) {
                    try {
                        beatuyShot.setCategory(category);
                    } catch (Exception ex) {
                    }
                }
            }
            beatuyShot.setProductInfos(productInfos);
            feed = beatuyShot;
        } else if (FeedType.minireview.equals(feedType)) {
            MiniReview miniReview = new MiniReview();
            if (requestFeed instanceof RequestMiniReview) {
                RequestMiniReview requestMiniReview = (RequestMiniReview) requestFeed;
                miniReview.setPros(requestMiniReview.getPros());
                miniReview.setCons(requestMiniReview.getCons());
                miniReview.setRecommend(requestMiniReview.getRecommend());
                miniReview.setRating(requestMiniReview.getRating());
                miniReview.setIsEventReview(requestMiniReview.getIsEventReview());
                miniReview.setResources(requestMiniReview.getResources());
            }
            miniReview.setProductInfo(productInfo);
            feed = miniReview;
        } else if (FeedType.brandtip.equals(feedType)) {
            BrandTip brandTip = new BrandTip();
            if (requestFeed instanceof RequestBrandTip) {
                RequestBrandTip requestBrandTip = (RequestBrandTip) requestFeed;
                brandTip.setResources(requestBrandTip.getResources());
                brandTip.setTitle(requestBrandTip.getTitle());
                // attachedTo is copied back; a request built in edit mode never had it set by this
                // converter.
                brandTip.setAttachedTo(requestBrandTip.getAttachedTo());
            }
            feed = brandTip;
        } else if (FeedType.talk.equals(feedType)) {
            Talk talk = new Talk();
            if (requestFeed instanceof  RequestTalk) {
                RequestTalk requestTalk = (RequestTalk)requestFeed;
                talk.setResources(requestTalk.getResources());
                talk.setTitle(requestTalk.getTitle());

                // Same category handling as beauty shots: empty values skipped, setter failures
                // ignored.
                String category = requestTalk.getCategory();
                if (!TextUtils.isEmpty(category)) {
                    try {
                        talk.setCategory(category);
                    } catch (Exception ex) {
                    }
                }
            }
            feed = talk;
        } else if (FeedType.question.equals(feedType)) {
            Question question = new Question();
            if (requestFeed instanceof  RequestQuestion) {
                RequestQuestion requestQuestion = (RequestQuestion) requestFeed;
                question.setResources(requestQuestion.getResources());
                question.setTitle(requestQuestion.getTitle());
                // Tags are restored as a list, matching how they were sent.
                question.setTagsAsList(requestQuestion.getTagsAsList());
            }
            feed = question;
        } else if (FeedType.answer.equals(feedType)) {
            Answer answer = new Answer();
            if (requestFeed instanceof  RequestAnswer) {
                RequestAnswer requestAnswer = (RequestAnswer) requestFeed;
                answer.setResources(requestAnswer.getResources());
                // The question uuid is copied back so the answer keeps its link to the question.
                answer.setQuestionUuid(requestAnswer.getQuestionUuid());
            }
            feed = answer;
        } else if (FeedType.goodscomment.equals(feedType)) {
            GoodsComment goodsComment = new GoodsComment();
            if (requestFeed instanceof RequestGoodsComment) {
                RequestGoodsComment requestGoodsComment = (RequestGoodsComment) requestFeed;
                goodsComment.setResources(requestGoodsComment.getResources());
                goodsComment.setRating(requestGoodsComment.getRating());
                // Rating and the attached target are copied back together with the resources.
                goodsComment.setAttachedTo(requestGoodsComment.getAttachedTo());
            }
            feed = goodsComment;
        }
        return feed;
    }

    /**
     * Logs a value-increase event through UserLog with the strings Product and SetRating and the
     * product name; called only from the power and mini review branches of feedToRequestFeed.
     */
    private void sendSetRankGAEvent(String productName) {
        UserLog.logEventIncreaseValueForGA("Product", "SetRating", productName, false);
    }
}
