package me.velmevex.library.sns.file.request.type;

public enum RequestFileDownload {
    path // 다운로드 경로 검색
}
