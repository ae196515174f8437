package com.alravik.android.utils;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the Navigation from the nav config's JSON map: "sections", each with name, title, type
 * (a NavigationType, "front" when absent), free (true when absent) and its own "modules".
 */
public class NavigationTransformer {

    public Navigation transform(Map<String, Object> map) {
        return new Navigation(toModules(map.get("sections")));
    }

    private List<NavModule> toModules(Object list) {
        List<NavModule> modules = new ArrayList<>();
        if (list != null) {
            for (Object item : (List<?>) list) {
                Map<?, ?> module = (Map<?, ?>) item;
                Object type = module.get("type");
                modules.add(new NavModule(
                        (String) module.get("name"),
                        (String) module.get("title"),
                        !Boolean.FALSE.equals(module.get("free")),
                        type == null ? NavModule.NavigationType.FRONT
                                : NavModule.NavigationType.valueOf(type.toString().toUpperCase(Locale.US)),
                        toModules(module.get("modules"))));
            }
        }
        return modules;
    }
}
