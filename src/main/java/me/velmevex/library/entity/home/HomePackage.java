/*
 * Models one section of the home main screen: a title, a label, a main issue, the section's
 * issues, an IssueType, an ad-coverage flag and an attached home module. getContents and
 * setContents are the IHomeContent names for the issues field. The home-module accessors fulfil
 * IHasHomeModule. The type field defaults to "HomePackage", the name IHomeContent registers this
 * class under for Jackson's property-based subtype selection.
 */
package me.velmevex.library.entity.home;

import java.util.List;

import me.velmevex.library.entity.home.module.IHasHomeModule;
import me.velmevex.library.entity.home.module.IhomeModule;
import me.velmevex.library.entity.type.IssueType;

/**
 * 홈 메인에서 보여지는 하나의 섹션
 */
public class HomePackage implements IHomeContent,IHasHomeModule{

    /** 홈 모듈 */
    private IhomeModule<?> homeModule;

    /** 메인 이슈 */
    private Issue mainIssue;

    /** 패키지의 타입 */
    private String type = HomePackage.class.getSimpleName();

    /** 패키지 라벨 */
    private String label;

    /** 패키지 타이틀 */
    private String title;

    /** 해당 홈패키지(섹션)의 items */
    private List<Issue> issues;

    /** 홈섹션의 타입 */
    private IssueType issueType;

    /** 모든 아이템에 광고정보가 포함되었는지 여부 */
    private Boolean isFullyAdvertised;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * There is no separate contents field, so this returns the same list object that setContents
     * stored in issues.
     */
    @Override
    public List<Issue> getContents() {
        return issues;
    }

    @Override
    public void setContents(List<Issue> issues) {
        this.issues = issues;
    }

    @Override
    public IhomeModule<?> getHomeModule() {
        return homeModule;
    }

    @Override
    public void setHomeModule(IhomeModule<?> homeModule) {
        this.homeModule = homeModule;
    }

    public Issue getMainIssue() {
        return mainIssue;
    }

    public void setMainIssue(Issue mainIssue) {
        this.mainIssue = mainIssue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The flag is a boxed Boolean and can be null as well as true or false, so callers must check
     * for null before unboxing it.
     */
    public Boolean getIsFullyAdvertised() {
        return isFullyAdvertised;
    }

    public void setIsFullyAdvertised(Boolean isFullyAdvertised) {
        this.isFullyAdvertised = isFullyAdvertised;
    }

    public IssueType getIssueType() {
        return issueType;
    }

    public void setIssueType(IssueType issueType) {
        this.issueType = issueType;
    }
}
