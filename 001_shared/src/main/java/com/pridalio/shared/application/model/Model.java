/*
 * Empty class with no members; it adds no state or behavior.
 */
package com.pridalio.shared.application.model;

public class Model {
}
