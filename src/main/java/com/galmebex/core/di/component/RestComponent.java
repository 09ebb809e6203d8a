/*
 * Component interface that declares no members, so it exposes no objects.
 */
package com.galmebex.core.di.component;

public interface RestComponent {
}
