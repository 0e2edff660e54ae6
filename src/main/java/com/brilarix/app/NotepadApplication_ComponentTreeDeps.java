/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.brilarix.app;

public final class NotepadApplication_ComponentTreeDeps {
}
