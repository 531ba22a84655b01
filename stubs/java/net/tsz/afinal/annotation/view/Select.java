// Stand-in for afinal's Select annotation: the item-selected and nothing-selected handler names of a ViewInject.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
	String selected();

	String noSelected() default "";
}
