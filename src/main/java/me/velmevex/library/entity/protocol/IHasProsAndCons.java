/*
 * Exposes three free-text strings, pros, cons and recommend, each independently readable and
 * settable.
 */
package me.velmevex.library.entity.protocol;

public interface IHasProsAndCons {
  String getPros();
  void setPros(String pros);

  String getCons();
  void setCons(String cons);

  String getRecommend();
  void setRecommend(String recommend);
}
