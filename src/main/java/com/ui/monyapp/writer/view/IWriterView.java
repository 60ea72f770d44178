package com.ui.monyapp.writer.view;

/**
 * 글쓰기 화면을 위한 뷰 인터페이스.
 *
 *
 * @param <DATA> 글쓰기 화면을 구성중인 데이터.
 */
public interface IWriterView<DATA> {

	/**
	 * 글쓰기 화면이 완성된 후 주기위한 데이터가 담긴 DATA 타입을 리턴한다.
	 *
	 * @return DATA 타입의 데이터
	 */
	DATA getData();

	/**
	 * 진입시 글쓰기 화면에 표시할 데이터가 있는 경우 이곳에 설정한다.
	 *
	 * @param data 글쓰기 화면을 만들기 위한 DATA 타입.
	 */
	void setData(DATA data);
}
