/*
 * Collects the pieces of a formula in call order: plain strings, number text and system constant
 * objects, kept as separate elements rather than joined into one string. Each operator method
 * appends two elements, the operator with a space on each side and then its operand, and returns
 * the same builder so calls chain; iterator() hands the elements back in the order they were
 * added.
 */
package com.lorrilix.artop.formula;

import com.lorrilix.artop.autosar.ARModelFormula;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;

import java.util.Iterator;
import java.util.Stack;

/**
 * {@link ARModelFormulaBuilder} builds a model formula from strings, numbers and system constants.
 */
public class ARModelFormulaBuilder implements ARModelFormula {

  /**
   * Used only as an ordered list: elements are appended at the end and never popped, so iteration
   * runs from the first added element to the last.
   */
  private final Stack<Object> stack = new Stack<Object>();

  public ARModelFormulaBuilder() {

  }

  /**
   * Starts the formula with one element; for example new ARModelFormulaBuilder("A").plus(2) holds
   * "A", " + ", "2".
   */
  public ARModelFormulaBuilder(String initial) {
    this();
    stack.add(initial);
  }

  @Override
  public ARModelFormulaBuilder add(String toConcat) {
    // Appends without a separator, so adjacent add calls join directly; spacing comes only from
    // the operator methods.
    stack.add(toConcat);
    return this;
  }

  @Override
  public ARModelFormulaBuilder add(GSwSystemconst toConcat) {
    stack.add(toConcat);
    return this;
  }

  public Iterator<Object> iterator() {
    return stack.iterator();
  }

  public ARModelFormulaBuilder plus(Number number) {
    // Converts the number with its own toString, so an Integer 2 gives "2" and a Double 2.5 gives
    // "2.5"; the operand is stored as text, not as a Number.
    return add(" + ").add(number.toString());
  }

  public ARModelFormulaBuilder minus(Number number) {
    return add(" - ").add(number.toString());
  }

  public ARModelFormulaBuilder div(Number number) {
    return add(" / ").add(number.toString());
  }

  public ARModelFormulaBuilder mul(Number number) {
    return add(" * ").add(number.toString());
  }

  public ARModelFormulaBuilder less(Number number) {
    return add(" < ").add(number.toString());
  }

  public ARModelFormulaBuilder greater(Number number) {
    return add(" > ").add(number.toString());
  }

  public ARModelFormulaBuilder equal(Number number) {
    return add(" = ").add(number.toString());
  }

  public ARModelFormulaBuilder plus(String arg) {
    return add(" + ").add(arg);
  }

  public ARModelFormulaBuilder minus(String arg) {
    return add(" - ").add(arg);
  }

  public ARModelFormulaBuilder div(String arg) {
    return add(" / ").add(arg);
  }

  public ARModelFormulaBuilder mul(String arg) {
    return add(" * ").add(arg);
  }

  public ARModelFormulaBuilder less(String arg) {
    return add(" < ").add(arg);
  }

  public ARModelFormulaBuilder greater(String arg) {
    return add(" > ").add(arg);
  }

  public ARModelFormulaBuilder equal(String arg) {
    return add(" = ").add(arg);
  }

  public ARModelFormulaBuilder plus(GSwSystemconst swSysConst) {
    return add(" + ").add(swSysConst);
  }

  public ARModelFormulaBuilder minus(GSwSystemconst swSysConst) {
    return add(" - ").add(swSysConst);
  }

  public ARModelFormulaBuilder div(GSwSystemconst swSysConst) {
    return add(" / ").add(swSysConst);
  }

  public ARModelFormulaBuilder mul(GSwSystemconst swSysConst) {
    return add(" * ").add(swSysConst);
  }

  public ARModelFormulaBuilder less(GSwSystemconst swSysConst) {
    return add(" < ").add(swSysConst);
  }

  public ARModelFormulaBuilder greater(GSwSystemconst swSysConst) {
    return add(" > ").add(swSysConst);
  }

  public ARModelFormulaBuilder equal(GSwSystemconst swSysConst) {
    return add(" = ").add(swSysConst);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return new StringBuilder("ARModelFormulaBuilder").append(" [").append("stack=").append(stack).append("]").toString();
  }
}
