/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.lorrelin.bottomnavscanapp.IronSource;

public class DependenciesInfo
{
}
