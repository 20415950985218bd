/*
 * Checks that a context built only from a configuration importing PrivozoUtilConfig also holds a
 * component declared in this package.
 */
package cn.privozo.util;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.stereotype.Component;

class PrivozoUtilConfigTest {

    @Configuration
    @Import(PrivozoUtilConfig.class)
    static class CallerConfig {
    }

    /**
     * CallerConfig does not register this class itself, so it exists only if scanning from the
     * imported configuration reaches this package.
     */
    @Component
    static class ScannedComponent {
    }

    @Test
    void importingConfigScansUtilPackages() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(CallerConfig.class)) {
            // getBean throws when no matching bean exists, so the check fails rather than
            // returning null.
            assertNotNull(context.getBean(ScannedComponent.class));
        }
    }
}
