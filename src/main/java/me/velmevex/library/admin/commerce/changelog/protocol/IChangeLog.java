package me.velmevex.library.admin.commerce.changelog.protocol;

// 변경 이력 항목의 공통 표시 인터페이스
public interface IChangeLog {

}
